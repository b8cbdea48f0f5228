/*
 * Wraps each remote call in an RxJava Observable that, once subscribed, sends one HTTP request
 * through the shared AlnevoRequest and turns the reply into a typed entity with the shared Parser.
 * The URL, and for POST calls the form body, are built when the method is called, but the network
 * call happens only on subscription, and again on every further subscription. GET calls carry
 * their values in the path, while POST calls carry the session id in the path and the payload in
 * form fields. Success emits one entity and then completes, and a caught exception is wrapped in a
 * new Throwable and passed to onError.
 */
package com.alnevo.uclasocial.services;

import com.alnevo.uclasocial.object.membership.MemberShipEntity;
import com.alnevo.uclasocial.object.membership.MemberShipListEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactFeedbackTypeRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactMatchingListRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactStatusRequestEntity;
import com.alnevo.uclasocial.services.requestObjects.contactMatching.ContactedTypeRequestEntity;
import com.alnevo.uclasocial.services.responseOBjects.BaseResponseEntity;
import com.alnevo.uclasocial.services.responseOBjects.UserTypeListEntity;
import com.alnevo.uclasocial.services.responseOBjects.contactMatching.ContactListResponseEntity;
import com.alnevo.uclasocial.utils.LogUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Holds no per-call state, so one instance can serve every method below, with both collaborators
 * set once in the constructor.
 */
public class AlnevoWebServiceV2Impl implements AlnevoWebServiceV2 {


    /**
     * Sends each built request, and its execute call is the source of the IOException every
     * subscriber handles.
     */
    private final AlnevoRequest mRequest;
    /**
     * Is used both ways: parse(response, type) turns a reply into an entity, and parse(object)
     * turns an entity into a JSON string for request bodies and logging.
     */
    private final Parser mParser;

    public AlnevoWebServiceV2Impl(AlnevoRequest request, Parser parser) {
        mRequest = request;
        mParser = parser;
    }

    @Override
    public Observable<MemberShipEntity> getMemberShipDetail(String sessionId, String articleId) {
        // %s puts the session id and article id into the path as given, as the contact calls do.
        final String url = String.format(
                URLConfig.BASE_URL + "module/article_membership_detail/%1$s/%2$s",
                sessionId, articleId);
        return Observable.create(new Observable.OnSubscribe<MemberShipEntity>() {
            @Override
            public void call(Subscriber<? super MemberShipEntity> subscriber) {
                try {
                    // Request, parse and emit run on whatever thread subscribes, since this chain
                    // sets no subscribeOn, and observeOn(io) only moves the later notifications
                    // onto the io scheduler.
                    subscriber.onNext(mParser.parse(mRequest.execute(AlnevoRequest.GET.create(url)), MemberShipEntity.class));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    // The subscriber receives a fresh Throwable whose cause is the IOException, so
                    // error handlers must call getCause() to see the real failure.
                    subscriber.onError(new Throwable(e));
                }
            }
        }).observeOn(Schedulers.io());
    }

    @Override
    public Observable<MemberShipListEntity> getMemberShipList(String sessionId, int currentPage) {
        // An int through %s is just its digits, so page 3 gives ".../3".
        final String url = String.format(
                URLConfig.BASE_URL + "module/article_membership_list/%1$s/%2$s",
                sessionId, currentPage);
        // Same cold GET pattern as the detail call: nothing is fetched until subscribe, and a
        // second subscribe fetches the page again.
        return Observable.create(new Observable.OnSubscribe<MemberShipListEntity>() {
            @Override
            public void call(Subscriber<? super MemberShipListEntity> subscriber) {
                try {
                    subscriber.onNext(mParser.parse(mRequest.execute(AlnevoRequest.GET.create(url)), MemberShipListEntity.class));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(e));
                }
            }
        }).observeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponseEntity> postContactMatchingRequest(final String sessionId,
                                                                     ContactMatchingListRequestEntity requestEntity) {
        final String url = String.format(
                URLConfig.BASE_URL + "people/send_outreach_contact/%s", sessionId);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), url);
        // The list is turned into JSON right away on the caller's thread, not at subscription, so
        // a later change to requestEntity does not alter what is sent.
        String jsonString = mParser.parse(requestEntity.getContactMatchingResquestEntities());
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), jsonString);
        // The whole JSON array goes in as a single form field named "data", and this one body is
        // reused by every subscription.
        final FormBody formBody = new FormBody.Builder().add("data", jsonString).build();
        return Observable.create(new Observable.OnSubscribe<BaseResponseEntity>() {

            @Override
            public void call(Subscriber<? super BaseResponseEntity> subscriber) {
                // Unlike the GET calls, none of these POST chains sets a scheduler, so the request
                // blocks the subscribing thread until the reply arrives.
                Request request = AlnevoRequest.POST.create(url, formBody);
                try {
                    BaseResponseEntity responseEntity = mParser.parse(mRequest.execute(request), BaseResponseEntity.class);
                    // The reply is turned back into JSON only to log it, which costs one extra
                    // serialization on every successful call.
                    LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), mParser.parse(responseEntity));
                    subscriber.onNext(responseEntity);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(e));
                }
            }
        });
    }

    @Override
    public Observable<UserTypeListEntity> getUserTypeList() {
        // With no format arguments, String.format returns the pattern as it is, so the URL is just
        // the base plus the fixed path.
        final String url = String.format(
                URLConfig.BASE_URL + "user/get_user_type_list");
        // This call alone adds subscribeOn(newThread), so the request runs on a new thread each
        // time it is subscribed, while notifications are then moved to the io scheduler.
        return Observable.create(new Observable.OnSubscribe<UserTypeListEntity>() {
            @Override
            public void call(Subscriber<? super UserTypeListEntity> subscriber) {
                try {
                    subscriber.onNext(mParser.parse(mRequest.execute(AlnevoRequest.GET.create(url)), UserTypeListEntity.class));
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(e));
                }
            }
        }).subscribeOn(Schedulers.newThread()).observeOn(Schedulers.io());
    }

    @Override
    public Observable<ContactListResponseEntity> getContactMatchingList(final String sessionId,
                                                                        ContactRequestEntity requestEntity) {
        final String url = String.format(
                URLConfig.BASE_URL + "people/get_outreach_contact/%s", sessionId);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), url);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(),
                "currentPage:" + requestEntity.getCurrentPage() + "\nsearchText: " + requestEntity.getKeyword()
                        + "\ncontactType: " + requestEntity.getContactType());
        // The numbers become plain decimal text, so page 2 and type 1 are sent as currentPage=2
        // and contactType=1, and the keyword is sent as searchText.
        final FormBody formBody = new FormBody.Builder()
                .add("currentPage", String.valueOf(requestEntity.getCurrentPage()))
                .add("searchText", requestEntity.getKeyword())
                .add("contactType", String.valueOf(requestEntity.getContactType()))
                .build();
        return Observable.create(new Observable.OnSubscribe<ContactListResponseEntity>() {

            @Override
            public void call(Subscriber<? super ContactListResponseEntity> subscriber) {
                Request request = AlnevoRequest.POST.create(url, formBody);
                try {
                    // Only IOException is caught here, so an exception thrown by parse or logging
                    // leaves this call() without passing through the onError path below.
                    ContactListResponseEntity responseEntity = mParser.parse(mRequest.execute(request), ContactListResponseEntity.class);
                    LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), mParser.parse(responseEntity));
                    subscriber.onNext(responseEntity);
                    subscriber.onCompleted();
                } catch (IOException e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(e));
                }
            }
        });
    }

    @Override
    public Observable<BaseResponseEntity> changeContactStatus(
            final String sessionId, ContactStatusRequestEntity requestEntity) {
        final String url = String.format(
                URLConfig.BASE_URL + "people/change_contact_status/%s", sessionId);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), url);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(),
                "contactId:" + requestEntity.getContactId() + ". status: " + requestEntity.getStatus());
        // contactId is added as a string as it is, while the status number goes through
        // String.valueOf, so status 3 is sent as "3".
        final FormBody formBody = new FormBody.Builder()
                .add("contactId", requestEntity.getContactId())
                .add("status", String.valueOf(requestEntity.getStatus()))
                .build();
        return Observable.create(new Observable.OnSubscribe<BaseResponseEntity>() {

            @Override
            public void call(Subscriber<? super BaseResponseEntity> subscriber) {
                Request request = AlnevoRequest.POST.create(url, formBody);
                try {
                    // Unlike the earlier calls, this catch takes any Exception, so a parse or
                    // logging failure is also wrapped and sent to onError.
                    BaseResponseEntity responseEntity = mParser.parse(mRequest.execute(request), BaseResponseEntity.class);
                    LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), mParser.parse(responseEntity));
                    subscriber.onNext(responseEntity);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(e));
                }
            }
        });
    }

    @Override
    public Observable<BaseResponseEntity> changeContactedType(
            final String sessionId, ContactedTypeRequestEntity requestEntity) {
        final String url = String.format(
                URLConfig.BASE_URL + "people/update_outreach_contacted_type/%s", sessionId);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), url);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(),
                "contactId:" + requestEntity.getContactId() + ". contactedType: " + requestEntity.getContactedType());
        // The contacted type is a number sent as decimal text, next to the contact id it changes.
        final FormBody formBody = new FormBody.Builder()
                .add("contactId", requestEntity.getContactId())
                .add("contactedType", String.valueOf(requestEntity.getContactedType()))
                .build();
        return Observable.create(new Observable.OnSubscribe<BaseResponseEntity>() {

            @Override
            public void call(Subscriber<? super BaseResponseEntity> subscriber) {
                Request request = AlnevoRequest.POST.create(url, formBody);
                try {
                    // Any Exception is caught here too, so every failure from execute through
                    // logging ends up as an onError with the original as cause.
                    BaseResponseEntity responseEntity = mParser.parse(mRequest.execute(request), BaseResponseEntity.class);
                    LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), mParser.parse(responseEntity));
                    subscriber.onNext(responseEntity);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(e));
                }
            }
        });
    }

    @Override
    public Observable<BaseResponseEntity> updateFeedbackContactType(
            final String sessionId, ContactFeedbackTypeRequestEntity requestEntity) {
        final String url = String.format(
                URLConfig.BASE_URL + "people/update_outreach_contact_feedback_type/%s", sessionId);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), url);
        LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(),
                "contactId:" + requestEntity.getContactId() + ". feedbackType: " + requestEntity.getFeedbackType());
        // The feedback type number is sent as decimal text under "feedbackType", next to the
        // contactId it applies to.
        final FormBody formBody = new FormBody.Builder()
                .add("contactId", requestEntity.getContactId())
                .add("feedbackType", String.valueOf(requestEntity.getFeedbackType()))
                .build();
        return Observable.create(new Observable.OnSubscribe<BaseResponseEntity>() {

            @Override
            public void call(Subscriber<? super BaseResponseEntity> subscriber) {
                Request request = AlnevoRequest.POST.create(url, formBody);
                try {
                    // Any failure from sending, parsing or logging is caught and wrapped for
                    // onError, and onCompleted is only reached after onNext has been delivered.
                    BaseResponseEntity responseEntity = mParser.parse(mRequest.execute(request), BaseResponseEntity.class);
                    LogUtils.logD(AlnevoWebServiceV2Impl.class.getSimpleName(), mParser.parse(responseEntity));
                    subscriber.onNext(responseEntity);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(new Throwable(e));
                }
            }
        });
    }
}
