/*
 * Retrofit declaration of the site's HTTP endpoints, where each method maps to one GET or POST
 * path and returns a Call that the caller runs synchronously or enqueues. Arguments are bound to
 * path segments, to query parameters or to a full URL. Every path starts with "/", so Retrofit
 * resolves it against the host root of the base URL rather than appending it to the base path.
 * Even the POST endpoints carry all their data as query parameters and declare no request body.
 */
package ru.pelrorex.api;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import ru.pelrorex.api.model.Category;
import ru.pelrorex.api.model.IndexPageSection;
import ru.pelrorex.api.model.OurApps;
import ru.pelrorex.api.model.Rate;
import ru.pelrorex.api.model.auth.AuthData;
import ru.pelrorex.api.model.auth.SignUpResult;
import ru.pelrorex.api.model.auth.SocialAuthData;
import ru.pelrorex.api.model.auth.SocialRegData;
import ru.pelrorex.api.model.auth.UserInfo;
import ru.pelrorex.api.model.comments.CommentsWrapper;
import ru.pelrorex.api.model.comments.PostedCommentsWrapper;
import ru.pelrorex.api.model.feed.Feed;
import ru.pelrorex.api.model.feed.FeedDetails;
import ru.pelrorex.api.model.feed.FeedWrapper;
import ru.pelrorex.api.model.polls.PollStatus;
import ru.pelrorex.api.model.polls.Vote;
import ru.pelrorex.auth.SocialAuthInfo;

public interface SportsApi {

    @GET("/stat/export/iphone/categories.json")
    Call<List<Category>> getCategories();

    @GET("/stat/export/iphone/main_page.json")
    Call<List<IndexPageSection>> getIndexNewsPage(@Query("api_version") int apiVersion);

    /**
     * type is inserted into the file name, so "news" requests /stat/export/iphone/news.json.
     * Retrofit URL-encodes the path value.
     */
    @GET("/stat/export/iphone/{type}.json")
    Call<FeedWrapper>
    getFeed(@Path("type") String type,
            @Query("category_id") long categoryId,
            @Query("count") int count,
            @Query("from") int from,
            @Query("api_version") int apiVersion);

    @GET("/stat/export/iphone/lenta.json")
    Call<FeedWrapper>
    getPersonalFeed(@Query("type") String types,
                    @Query("count") int count,
                    @Query("from") int from,
                    @Query("api_version") int apiVersion);

    @GET("/stat/export/iphone/blog_post.json")
    Call<Feed> getBlogPostContent(@Query("id") long id);

    @GET("/stat/export/iphone/photogallery.json")
    Call<Feed> getPhotoGallery(@Query("id") long id);

    /**
     * Same pattern with an _item suffix, so type "news" requests news_item.json.
     */
    @GET("/stat/export/iphone/{type}_item.json")
    Call<Feed> getFeedContent(@Path("type") String type, @Query("id") long feedId);

    @GET("/stat/export/iphone/objecttaglist.json")
    Call<FeedDetails> getFeedDetails(@Query("type") String type, @Query("id") long feedId);

    /**
     * Here the suffix is _comments, so type "news" requests news_comments.json. order is passed
     * through unchanged.
     */
    @GET("/stat/export/iphone/{type}_comments.json")
    Call<CommentsWrapper> getComments(@Path("type") String type, @Query("id") long feedId,
                                      @Query("count") int count, @Query("from") int from,
                                      @Query("order") String order);

    @POST("/api/comment/mobile/add.json")
    Call<PostedCommentsWrapper> postComment(@Query("message") String message,
                                            @Query("doc_id") long itemId,
                                            @Query("doc_class_id") String docClass,
                                            @Query("source_type") long sourceType);

    /**
     * Uses the same endpoint as postComment. The only difference is p_comment_id, which names the
     * comment being answered.
     */
    @POST("/api/comment/mobile/add.json")
    Call<PostedCommentsWrapper> replyToComment(@Query("message") String message,
                                               @Query("doc_id") long itemId,
                                               @Query("doc_class_id") String docClass,
                                               @Query("source_type") long sourceType,
                                               @Query("p_comment_id") long commentId);

    @POST("/stat/export/iphone/poll_user_status.json")
    Call<PollStatus> getPollStatus(@Query("id") long pollId);

    @POST("/stat/export/iphone/poll_vote.json")
    Call<Vote> voteInPoll(@Query("id") long pollId, @Query("variant") long answerId);

    @GET("/stat/export/iphone/social_auth_info.json")
    Call<SocialAuthInfo> getSocialAuthInfo();

    @POST("/ajax/user/oauth2/m-facebook-by-token.html")
    Call<SocialAuthData> authFb(@Query("token") String token);

    @POST("/ajax/user/oauth2/m-vkontakte-by-token.html")
    Call<SocialAuthData> authVk(@Query("token") String token);

    @POST("/ajax/user/authorization.html")
    Call<AuthData> authorize(@Query("login") String login,
                             @Query("password") String password,
                             @Query("remember_me") String remember);

    @POST("/ajax/user/registration.html")
    Call<SignUpResult> signUp(@Query("login") String login,
                              @Query("nick") String nickName,
                              @Query("password") String password,
                              @Query("repasswd") String repeatPassword);

    /**
     * Shares the registration endpoint with signUp. Only the query parameters differ.
     */
    @POST("/ajax/user/registration.html")
    Call<SocialRegData> registerSocial(@Query("social") String socialParams,
                                       @Query("m") int mobile);

    /**
     * fromTime is a boxed Long so it can be null, and Retrofit then leaves from_time out of the
     * query. Each element of availableContentTypes becomes its own available_content_types[]
     * parameter, for example two types give two repeated parameters.
     */
    @GET("/stat/export/iphone/tag_lenta_with_filters.json")
    Call<FeedWrapper> getMixedFeed(@Query("tag_id") long subjectTag,
                                   @Query("count") int count,
                                   @Query("from_time") Long fromTime,
                                   @Query("available_content_types[]") String[] availableContentTypes,
                                   @Query("main_only") int mainOnly,
                                   @Query("api_version") int apiVersion);

    @GET("/stat/export/android/user_info.json")
    Call<UserInfo> getUserInfo();

    @GET
    Call<OurApps> getOurApps(@Url String url);

    /**
     * Call<Void> discards the response body, so the caller learns only whether the request
     * succeeded.
     */
    @GET
    Call<Void> trackAdvertOnNewsOpen(@Url String countTotal);

    /**
     * rateGood and rateBad differ only in their path. format, type and id are passed through
     * unchanged.
     */
    @POST("/rate/plus")
    Call<Rate> rateGood(@Query("format") String format, @Query("type") String type,
                        @Query("id") long id);

    @POST("/rate/fuuu")
    Call<Rate> rateBad(@Query("format") String format, @Query("type") String type,
                       @Query("id") long id);
}
