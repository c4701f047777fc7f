package com.dradavan.launcher;

/*
 *
 * Launcher 状态
 * */
enum Launcher$State {
    /**
     * The states the launcher can be in, with NONE as the unset value.
     */
    NONE, WORKSPACE, APPS_CUSTOMIZE, APPS_CUSTOMIZE_SPRING_LOADED
}
