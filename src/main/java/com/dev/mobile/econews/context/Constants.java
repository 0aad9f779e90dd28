/*
 * Intent extra keys shared by the screens that start activities and the ones that read the extras
 * back, plus three mutable static date fields.
 */
package com.dev.mobile.econews.context;

public class Constants {

    public static final String STATUS = "STATUS";

    public static final String NEWS = "NEWS";

    public static final String PHONE = "PHONE";

    public static final String VERIFICATION_ID = "VERIFICATION_ID";

    public static final String URLIMAGE = "URLIMAGE";

    public static int Post_DAY, Post_MONTH, Post_YEAR;

    public static final String URLPDF = "URLPDF";

    public static final String URLMONETBil = "URLMONETBil";
}
