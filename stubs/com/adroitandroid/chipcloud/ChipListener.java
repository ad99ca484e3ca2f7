/* Stand-in for the ChipCloud library's ChipListener (see ChipCloud): the app sets none, so it has no members. */
package com.adroitandroid.chipcloud;

public interface ChipListener {
}
