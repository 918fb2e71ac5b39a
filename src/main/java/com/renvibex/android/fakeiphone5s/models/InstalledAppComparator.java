/*
 * Orders apps by label, ignoring case, by lowercasing both names with the default locale. A null
 * name throws.
 */
package com.renvibex.android.fakeiphone5s.models;

import java.util.Comparator;

public class InstalledAppComparator implements Comparator<InstalledApp> {

    @Override
    public int compare(InstalledApp left, InstalledApp right) {
        return left.getName().toLowerCase().compareTo(right.getName().toLowerCase());
    }
}
