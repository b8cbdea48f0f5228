/*
 * Builds web service URL templates from one base URL, which the uclasocial.baseUrl system property
 * can override, so every endpoint shares the same host and path prefix.
 */
package com.alnevo.uclasocial.services;

public class URLConfig {

    public static final String BASE_URL = System.getProperty("uclasocial.baseUrl", "https://ws.social.example/v101/index.php/webservice/");
    /**
     * %1$S and %2$S are indexed upper-case string conversions, so format arguments "ab" and "cd"
     * end the path with AB/CD.
     */
    public static final String URL_MEMBERSHIP_LIST = BASE_URL + "module/article_membership_list/%1$S/%2$S";
    public static final String URL_MEMBERSHIP_DETAIL = BASE_URL + "module/article_membership_detail/%1$S/%2$S";
    /**
     * A single %s inserts one argument as is.
     */
    public static final String URL_GET_CONTACTS_MATCHING_LIST = BASE_URL + "people/get_outreach_contact/%s";
    public static final String URL_POST_CONTACTS_MATCHING_LIST = BASE_URL + "people/send_outreach_contact/%s";
    public static final String URL_CHANGE_CONTACT_STATUS = BASE_URL + "people/change_contact_status/%s";
    public static final String URL_UPDATE_CONTACT_FEEDBACK_TYPE = BASE_URL + "people/update_outreach_contact_feedback_type/%s";
    public static final String URL_CHANGE_CONTACTED_TYPE = BASE_URL + "people/update_outreach_contacted_type/%s";
    public static final String URL_USER_TYPE_LIST = BASE_URL + "user/get_user_type_list";
}
