/*
 * Declares the server API as a Retrofit 1 interface, where a RestAdapter builds an implementation
 * that issues each annotated request and converts the response body into the declared type. No
 * method takes a Callback, so each call blocks its thread until the response arrives and reports
 * failures by throwing. Several methods share a path and differ only in the fields they send.
 */
package com.quasarix.chocodile.network;

import com.quasarix.chocodile.rest.model.AccountCheckResponse;
import com.quasarix.chocodile.rest.model.AccountCreateResponse;
import com.quasarix.chocodile.rest.model.AccountShowResponse;
import com.quasarix.chocodile.rest.model.AccountSignInResponse;
import com.quasarix.chocodile.rest.model.AddFriendResponse;
import com.quasarix.chocodile.rest.model.CheckFriendResponse;
import com.quasarix.chocodile.rest.model.CreatePinResponse;
import com.quasarix.chocodile.rest.model.DeviceCreateResponse;
import com.quasarix.chocodile.rest.model.DeviceShowResponse;
import com.quasarix.chocodile.rest.model.DeviceUpdateResponse;
import com.quasarix.chocodile.rest.model.FriendsResponse;
import com.quasarix.chocodile.rest.model.PinsResponse;
import com.quasarix.chocodile.rest.model.RequestVerificationCodeResponse;
import com.quasarix.chocodile.rest.model.SendPhoneVerificationResponse;

import java.util.List;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

public interface RestServices {

    /**
     * The [] suffix is part of the field name, and Retrofit sends one user_token[] pair per
     * varargs element, so addFriends("a", "b") posts user_token[]=a&user_token[]=b.
     */
    @FormUrlEncoded
    @POST("/friends/add")
    AddFriendResponse addFriends(@Field("user_token[]") String... userToken);

    /**
     * With no parameters the POST carries no form body. The Object return type leaves the response
     * unmapped to any model class.
     */
    @POST("/account/send_account_deletion")
    Object sendAccountDeletion();

    /**
     * Shares /account/sign_in with signInWithEmail. The two differ only in whether the account is
     * identified by a username or an email field; both send the same code and secret pair.
     */
    @FormUrlEncoded
    @POST("/account/sign_in")
    AccountSignInResponse signInWithUsername(@Field("username") String username,
                                             @Field("verification_code") String verificationCode,
                                             @Field("verification_secret") String verificationSecret
                                             );

    @FormUrlEncoded
    @POST("/account/sign_in")
    AccountSignInResponse signInWithEmail(@Field("email") String email,
                                          @Field("verification_code") String verificationCode,
                                          @Field("verification_secret") String verificationSecret
                                          );

    /**
     * Form-encoded pin creation that sends only text fields. createPinWithVideo and
     * createPinWithImage post to the same path as multipart requests carrying files.
     */
    @FormUrlEncoded
    @POST("/pins/create")
    CreatePinResponse createPin(@Field("medium") String medium,
                                @Field("pin_token") String pinToken,
                                @Field("receiver_token") String receiverToken,
                                @Field("time") String time);

    /**
     * Each TypedFile goes as its own part with its own MIME type, and String values go as text
     * parts. Retrofit skips any part whose value is null.
     */
    @Multipart
    @POST("/pins/create")
    CreatePinResponse createPinWithVideo(@Part("image") TypedFile thumbnail,
                                         @Part("video") TypedFile video,
                                         @Part("overlay") TypedFile overlay,
                                         @Part("text") String text,
                                         @Part("location") String location,
                                         @Part("pin_token") String pinToken,
                                         @Part("receiver_token") String receiverToken,
                                         @Part("time") String time,
                                         @Part("key") String key);

    @Multipart
    @POST("/pins/create")
    CreatePinResponse createPinWithImage(@Part("medium") String medium,
                                         @Part("image") TypedFile thumbnail,
                                         @Part("pin_token") String pinToken,
                                         @Part("receiver_token") String receiverToken,
                                         @Part("location") String location,
                                         @Part("time") String time,
                                         @Part("key") String key);

    /**
     * page_start is sent as a query string giving the starting point of the requested page;
     * listPins pages the same way.
     */
    @GET("/friends/list")
    FriendsResponse listFriends(@Query("page_start") String startFrom);

    /**
     * Three methods share /friends/match. This one sends both the phone[] and email[] arrays, one
     * field per element, while the ByPhone and ByEmail variants send only one of them.
     */
    @FormUrlEncoded
    @POST("/friends/match")
    FriendsResponse matchFriends(@Field("phone[]") String phones[], @Field("email[]") String emails[]);

    @FormUrlEncoded
    @POST("/friends/match")
    FriendsResponse matchFriendsByPhone(@Field("phone[]") String phones[]);

    @FormUrlEncoded
    @POST("/friends/match")
    FriendsResponse matchFriendsByEmail(@Field("email[]") String emails[]);

    /**
     * Each list element becomes its own dict[] form field, kept in list order.
     */
    @FormUrlEncoded
    @POST("/device/track")
    Object trackDevice(@Field("dict[]") List<String> dictionaries);

    @FormUrlEncoded
    @POST("/account/send_email_change")
    Object sendEmailChange(@Field("email") String email);

    /**
     * blockFriends, unblockFriends and removeFriends all send tokens as repeated user_token[]
     * fields, the same way addFriends does.
     */
    @FormUrlEncoded
    @POST("/friends/block")
    Object blockFriends(@Field("user_token[]") String... userToken);

    @FormUrlEncoded
    @POST("/friends/unblock")
    Object unblockFriends(@Field("user_token[]") String... userTokens);

    @GET("/device/show")
    DeviceShowResponse showDevice();

    @FormUrlEncoded
    @POST("/device/create")
    DeviceCreateResponse createDevice(@Field("app_token") String appToken,
                                      @Field("user_agent") String userAgent,
                                      @Field("language") String language);

    /**
     * Every value, including the clock time in milliseconds, is sent as a string, so callers must
     * format numbers before calling.
     */
    @FormUrlEncoded
    @POST("/device/update")
    DeviceUpdateResponse updateDevice(@Field("clock_time") String clockTimeInMillis,
                                      @Field("language") String language,
                                      @Field("push_token") String pushToken,
                                      @Field("time_zone") String timeZone,
                                      @Field("user_agent") String userAgent);

    @FormUrlEncoded
    @POST("/account/send_verification")
    RequestVerificationCodeResponse requestVerificationCodeByUsername(@Field("username") String username);

    @FormUrlEncoded
    @POST("/account/send_verification")
    RequestVerificationCodeResponse requestVerificationCodeByEmail(@Field("email") String email);

    /**
     * Multipart, so the profile image file can travel with the text fields. A null image part is
     * skipped.
     */
    @Multipart
    @POST("/account/create")
    AccountCreateResponse createAccount(@Part("display_name") String display_name,
                                        @Part("username") String username,
                                        @Part("email") String email,
                                        @Part("image") TypedFile image);

    @POST("/account/send_email_verification")
    Object sendEmailVerification();

    /**
     * Four methods post to /account/update, and each sends only the fields it names. A call
     * therefore changes just the hatch stage, display name, image or phone.
     */
    @FormUrlEncoded
    @POST("/account/update")
    Object updateHatchStage(@Field("hatch_stage") String hatchStage);

    @FormUrlEncoded
    @POST("/account/update")
    Object updateDisplayName(@Field("display_name") String displayName);

    @Multipart
    @POST("/account/update")
    Object updateAccountImage(@Part("image") TypedFile image);

    @GET("/friends/show")
    FriendsResponse showFriends(@Query("user_token") String user_token);

    @GET("/pins/list")
    PinsResponse listPins(@Query("page_start") String startFrom);

    @GET("/account/show")
    AccountShowResponse showAccount();

    @FormUrlEncoded
    @POST("/friends/remove")
    Object removeFriends(@Field("user_token[]") String... userToken);

    @POST("/account/sign_out")
    Object signOut();

    @FormUrlEncoded
    @POST("/account/send_phone_verification")
    SendPhoneVerificationResponse sendPhoneVerification(@Field("phone") String phone);

    /**
     * Unlike the other update methods, this one sends a verification code and secret together with
     * the new phone number.
     */
    @FormUrlEncoded
    @POST("/account/update")
    Object updatePhone(@Field("phone") String phone,
                       @Field("verification_code") String verificationCode,
                       @Field("verification_secret") String verificationSecret);

    @FormUrlEncoded
    @POST("/pins/delete")
    Object deletePins(@Field("pin_token[]") String... pinToken);

    /**
     * UsernameChecker calls this off the main thread and reads only the available flag of the
     * response.
     */
    @GET("/account/check")
    AccountCheckResponse checkUsername(@Query("username") String username);

    @GET("/friends/check")
    CheckFriendResponse checkFriend(@Query("username") String username);
}
