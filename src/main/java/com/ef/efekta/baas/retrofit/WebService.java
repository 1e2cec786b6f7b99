/*
 * Declares the service endpoints as Retrofit interface methods, and Retrofit builds the
 * implementation by joining each annotated path to its configured endpoint. Most calls POST a
 * request object as the body and get back a BaseResponse wrapping a typed payload; the contact-us
 * case instead sends a multipart form, and the sign-up list is a plain GET, and both of these
 * return their DTO unwrapped. Every method is synchronous and declares WebServiceException, so
 * failures mapped by an error handler such as HttpErrorHandler reach the caller as these checked
 * exceptions.
 */
package com.ef.efekta.baas.retrofit;

import com.ef.efekta.baas.retrofit.exception.WebServiceException;
import com.ef.efekta.baas.retrofit.model.request.ActivityPreviewRequest;
import com.ef.efekta.baas.retrofit.model.request.ClassroomRequest;
import com.ef.efekta.baas.retrofit.model.request.ContextBasedRequest;
import com.ef.efekta.baas.retrofit.model.request.CouponsRequest;
import com.ef.efekta.baas.retrofit.model.request.CourseUpdateStructureRequest;
import com.ef.efekta.baas.retrofit.model.request.EnrollmentSyncRequest;
import com.ef.efekta.baas.retrofit.model.request.GetActivitysRequest;
import com.ef.efekta.baas.retrofit.model.request.GetBlurbsRequest;
import com.ef.efekta.baas.retrofit.model.request.GetEnrolledCoursesRequest;
import com.ef.efekta.baas.retrofit.model.request.GetLevelRequest;
import com.ef.efekta.baas.retrofit.model.request.GetProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.GetStudyContextRequest;
import com.ef.efekta.baas.retrofit.model.request.GetWritingFeedbackRequest;
import com.ef.efekta.baas.retrofit.model.request.LoginRequest;
import com.ef.efekta.baas.retrofit.model.request.MigrationRequest;
import com.ef.efekta.baas.retrofit.model.request.SaveProgressRequest;
import com.ef.efekta.baas.retrofit.model.request.UpdateEnrollmentRequest;
import com.ef.efekta.baas.retrofit.model.request.WritingStatusRequest;
import com.ef.efekta.baas.retrofit.model.response.ActionLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.ActivityContentDTO;
import com.ef.efekta.baas.retrofit.model.response.BaseResponse;
import com.ef.efekta.baas.retrofit.model.response.BlurbTranslationsResponse;
import com.ef.efekta.baas.retrofit.model.response.ClassroomResponse;
import com.ef.efekta.baas.retrofit.model.response.CourseUpdateResponse;
import com.ef.efekta.baas.retrofit.model.response.EnrolledCourses;
import com.ef.efekta.baas.retrofit.model.response.EnrollmentResponse;
import com.ef.efekta.baas.retrofit.model.response.GetCouponResponse;
import com.ef.efekta.baas.retrofit.model.response.GetStudyContextResponse;
import com.ef.efekta.baas.retrofit.model.response.LevelBlurbPairDTO;
import com.ef.efekta.baas.retrofit.model.response.MigrationResponse;
import com.ef.efekta.baas.retrofit.model.response.MigrationStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.ProgressResponse;
import com.ef.efekta.baas.retrofit.model.response.QueryLevelMoveOnResponse;
import com.ef.efekta.baas.retrofit.model.response.ServiceResponse;
import com.ef.efekta.baas.retrofit.model.response.SessionInfoDTO;
import com.ef.efekta.baas.retrofit.model.response.SignUpListDTO;
import com.ef.efekta.baas.retrofit.model.response.SubmitCRCaseResponse;
import com.ef.efekta.baas.retrofit.model.response.WritingStatusResponse;
import com.ef.efekta.baas.retrofit.model.response.WritingSubmissionResponse;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface WebService {
    /**
     * Sends a LoginRequest to the login path and returns the SessionInfoDTO wrapped in
     * BaseResponse.
     */
    @POST("/services/api/mobile/service/login")
    BaseResponse<SessionInfoDTO> login(@Body LoginRequest loginRequest)
            throws WebServiceException;

    /**
     * Reads enrolled courses; the EnrolledCourses payload type is shared with syncEnrollment, so
     * both results can go through the same handling.
     */
    @POST("/services/api/mobile/service/enrolledcourses")
    BaseResponse<EnrolledCourses> getEnrollment(@Body GetEnrolledCoursesRequest getLatestCoursesRequest)
            throws WebServiceException;

    /**
     * The path is coursestructure, yet the payload is a LevelBlurbPairDTO built from a
     * GetLevelRequest.
     */
    @POST("/services/api/mobile/service/coursestructure")
    BaseResponse<LevelBlurbPairDTO> getLevel(@Body GetLevelRequest getLevelRequest)
            throws WebServiceException;

    /**
     * Returns ProgressResponse, the same payload type that postProgress returns after saving.
     */
    @POST("/services/api/mobile/service/progress")
    BaseResponse<ProgressResponse> getProgress(@Body GetProgressRequest getProgressRequest)
            throws WebServiceException;

    /**
     * Loads activity content; loadPreviewContent returns the same ActivityContentDTO type from the
     * contentpreview path.
     */
    @POST("/services/api/mobile/service/activitycontent")
    BaseResponse<ActivityContentDTO> getActivity(@Body GetActivitysRequest loadActivityContentRequest)
            throws WebServiceException;

    /**
     * Same payload as getActivity, but the request is an ActivityPreviewRequest sent to a
     * different path.
     */
    @POST("/services/api/mobile/service/contentpreview")
    BaseResponse<ActivityContentDTO> loadPreviewContent(@Body ActivityPreviewRequest previewRequest)
            throws WebServiceException;

    /**
     * Posts a SaveProgressRequest to saveprogress and yields the same ProgressResponse type as
     * getProgress.
     */
    @POST("/services/api/mobile/service/saveprogress")
    BaseResponse<ProgressResponse> postProgress(@Body SaveProgressRequest postProgressRequest)
            throws WebServiceException;

    /**
     * Posts an UpdateEnrollmentRequest to the enroll path; the result is EnrollmentResponse, not
     * the EnrolledCourses list.
     */
    @POST("/services/api/mobile/service/enroll")
    BaseResponse<EnrollmentResponse> updateEnrollment(@Body UpdateEnrollmentRequest enrollCourseRequest)
            throws WebServiceException;

    /**
     * Posts an EnrollmentSyncRequest to syncenroll and answers with the EnrolledCourses type that
     * getEnrollment also uses.
     */
    @POST("/services/api/mobile/service/syncenroll")
    BaseResponse<EnrolledCourses> syncEnrollment(@Body EnrollmentSyncRequest enrollSyncRequest)
            throws WebServiceException;

    /**
     * Posts a GetBlurbsRequest to blurb and returns BlurbTranslationsResponse.
     */
    @POST("/services/api/mobile/service/blurb")
    BaseResponse<BlurbTranslationsResponse> getBlurbs(@Body GetBlurbsRequest getBlurbsRequest)
            throws WebServiceException;

    /**
     * Reads writing status with WritingStatusRequest; this is separate from submitWritingAnswer,
     * which sends a GetWritingFeedbackRequest to another path.
     */
    @POST("/services/api/mobile/service/writingstatus")
    BaseResponse<WritingStatusResponse> retrieveWritingStatus(@Body WritingStatusRequest writingStatusRequest)
            throws WebServiceException;

    /**
     * Posts a GetStudyContextRequest to studycontext and returns GetStudyContextResponse.
     */
    @POST("/services/api/mobile/service/studycontext")
    BaseResponse<GetStudyContextResponse> getStudyContext(@Body GetStudyContextRequest studyContextRequest)
            throws WebServiceException;

    /**
     * The submission uses a request type named GetWritingFeedbackRequest but returns
     * WritingSubmissionResponse.
     */
    @POST("/services/api/mobile/service/submitwriting")
    BaseResponse<WritingSubmissionResponse> submitWritingAnswer(@Body GetWritingFeedbackRequest getWritingFeedbackRequest)
            throws WebServiceException;

    /**
     * Bound to the classroomlist_v2 path; pointing it at another path may change the response that
     * ClassroomResponse has to parse.
     */
    @POST("/services/api/mobile/service/classroomlist_v2")
    BaseResponse<ClassroomResponse> getClassroomlist(@Body ClassroomRequest classroomRequest)
            throws WebServiceException;

    /**
     * Posts a CourseUpdateStructureRequest to updatedcoursestructure and returns
     * CourseUpdateResponse.
     */
    @POST("/services/api/mobile/service/updatedcoursestructure")
    BaseResponse<CourseUpdateResponse> fetchUpdateCourse(@Body CourseUpdateStructureRequest request)
            throws WebServiceException;

    /**
     * moveToNextLevel and checkLevelMoveOnStatus both post a ContextBasedRequest, to
     * ec_levelmoveon and ec_checklevelmoveon, and differ only in the payload they return.
     */
    @POST("/services/api/mobile/service/ec_levelmoveon")
    BaseResponse<ActionLevelMoveOnResponse> moveToNextLevel(@Body ContextBasedRequest contextBasedRequest)
            throws WebServiceException;

    @POST("/services/api/mobile/service/ec_checklevelmoveon")
    BaseResponse<QueryLevelMoveOnResponse> checkLevelMoveOnStatus(@Body ContextBasedRequest contextBasedRequest)
            throws WebServiceException;

    /**
     * setCouponsShown and getCoupons share CouponsRequest; this call returns only a generic
     * ServiceResponse.
     */
    @POST("/services/api/mobile/service/ec_setunitmoveoncouponshown")
    BaseResponse<ServiceResponse> setCouponsShown(@Body CouponsRequest couponsRequest)
            throws WebServiceException;

    /**
     * Returns GetCouponResponse from ec_unitmoveoncoupons.
     */
    @POST("/services/api/mobile/service/ec_unitmoveoncoupons")
    BaseResponse<GetCouponResponse> getCoupons(@Body CouponsRequest couponsRequest)
            throws WebServiceException;

    /**
     * Each TypedString becomes a named text part and the TypedFile becomes the attachment part;
     * debug goes into the query string, and Retrofit omits it when null. The path lies outside
     * /services/api/mobile, and the reply is not wrapped in BaseResponse.
     */
    @Multipart
    @POST("/customerservice/contactus/submitcase")
    SubmitCRCaseResponse submitContactUsCase(@Part("category_id") TypedString category_id, @Part("subCategory_id") TypedString subCategory_id,
                                             @Part("division") TypedString division, @Part("hasASR") TypedString hasASR,
                                             @Part("comments") TypedString comments, @Part("attachment") TypedFile attachment,
                                             @Query("debug") String debug)
            throws WebServiceException;

    /**
     * Plain GET with no parameters for a .json path resolved against the same base URL;
     * SignUpListDTO comes back unwrapped.
     */
    @GET("/dam/englishtown/data/markets-support-signup-in-engage.json")
    SignUpListDTO getSignUpInfo() throws WebServiceException;


    /**
     * migrate and loadMigrationStatus send the same MigrationRequest type, to migrate and
     * migrationload, and return different response types.
     */
    @POST("/services/api/mobile/service/migrate")
    BaseResponse<MigrationResponse> migrate(@Body MigrationRequest migrationRequest)
            throws WebServiceException;

    @POST("/services/api/mobile/service/migrationload")
    BaseResponse<MigrationStatusResponse> loadMigrationStatus(@Body MigrationRequest migrationRequest)
            throws WebServiceException;
}
