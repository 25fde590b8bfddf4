/*
 * Retrofit declarations for the contact page. One call fetches the site's contact details and the
 * other posts a message form. Both replies parse into ContactUsResult, so on a send its data is
 * expected to stay empty.
 */
package com.calbedor.android.interfaces;

import com.google.gson.JsonObject;
import com.calbedor.android.model.contact_us.ContactUsResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ContactUsInterface {

    @POST("webservice/websiteinfo/ContactUs?dev=1")
    Call<ContactUsResult> GetContactUs(@Body JsonObject jsonObject);

    /**
     * Sends the message form (name_family, mobile_number, email_address, message_text); the reply
     * carries only code and msg.
     */
    @POST("webservice/websiteinfo/ContactUsSendMessage?dev=1")
    Call<ContactUsResult> ContactUsSendMessage(@Body JsonObject jsonObject);
}
