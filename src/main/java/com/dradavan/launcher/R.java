package com.dradavan.launcher;

public final class R {
}
