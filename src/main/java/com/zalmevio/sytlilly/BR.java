/*
 * Integer ids for the named bindable variables, with _all as 0 and the other names numbered 1 to
 * 27 in alphabetical order.
 */
package com.zalmevio.sytlilly;

public class BR {
        /**
         * 0 is the id that refers to all variables at once rather than to a single name.
         */
        public static final int _all = 0;
        public static final int badge = 1;
        public static final int city = 2;
        public static final int clickHandler = 3;
        public static final int clickListener = 4;
        public static final int code = 5;
        public static final int codeValue = 6;
        public static final int content = 7;
        public static final int drawable = 8;
        public static final int handler = 9;
        public static final int hintText = 10;
        public static final int hintValue = 11;
        public static final int icon = 12;
        public static final int iconVisibility = 13;
        public static final int infoValue = 14;
        public static final int message = 15;
        public static final int profile = 16;
        public static final int restaurant = 17;
        public static final int subtitle = 18;
        public static final int subtitleText = 19;
        public static final int summary = 20;
        public static final int text = 21;
        public static final int textColor = 22;
        public static final int timeText = 23;
        public static final int title = 24;
        public static final int titleText = 25;
        public static final int userProfile = 26;
        public static final int visibility = 27;
}
