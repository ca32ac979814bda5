package com.ralsadex.eair.common;

/**
 * Names shared between screens. Renaming a preferences file loses what was stored under the old
 * name.
 */
public class Constants {

    /** Preferences file that keeps, per purifier MAC, whether its first run is still to come. */
    public static final String SP_PURIFIER_FIRST_LOGIN = "purifier_first_login";
}
