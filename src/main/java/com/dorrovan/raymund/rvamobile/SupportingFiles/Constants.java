package com.dorrovan.raymund.rvamobile.SupportingFiles;

public class Constants {
    /**
     * Base of the station's API, without a trailing slash: routes are appended as "/languages".
     */
    public static final String APIBASEURL = "https://api.radio-schedule.example";

    /**
     * Id of the station's own about page, asked for the same way as a language's page.
     */
    public static final int RVA_ABOUT_PAGE_ID = 0;
}
