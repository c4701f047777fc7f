package com.dradavan.utils;

import com.dradavan.launcher.AppSection;

import java.util.Comparator;

/**
 * Orders the all-apps sections by letter, with "#" last, and sections of one letter by their
 * first app's title in pinyin.
 */
public class AppComparator implements Comparator<AppSection> {

    @Override
    public int compare(AppSection a, AppSection b) {
        boolean aOther = "#".equals(a.getTitle());
        boolean bOther = "#".equals(b.getTitle());
        if (aOther != bOther) {
            return aOther ? 1 : -1;
        }
        int byLetter = a.getTitle().compareTo(b.getTitle());
        if (byLetter != 0) {
            return byLetter;
        }
        PinyinHelper pinyin = PinyinHelper.getInstance();
        return pinyin.toPinyin(a.getKey()).compareToIgnoreCase(pinyin.toPinyin(b.getKey()));
    }
}
