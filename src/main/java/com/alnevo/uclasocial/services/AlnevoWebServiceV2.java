/*
 * Declares the network calls for contact matching, memberships and user types, each delivering its
 * result or error through an RxJava Observable. Every method except getUserTypeList takes the
 * endpoint URL from the caller first, followed by a request entity, a page number or an id.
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

import rx.Observable;

public interface AlnevoWebServiceV2<T> {
    public Observable<BaseResponseEntity> postContactMatchingRequest(String url,ContactMatchingListRequestEntity contactMatchingListRequestEntity);
    /**
     * page picks which page of the membership list is requested.
     */
    public Observable<MemberShipListEntity> getMemberShipList(String url, int page);
    public Observable<UserTypeListEntity> getUserTypeList();
    public Observable<ContactListResponseEntity> getContactMatchingList(String baseUrl, ContactRequestEntity request);
    /**
     * changeContactedType, changeContactStatus and updateFeedbackContactType each send one change
     * for a contact and yield only the base response entity, not updated data.
     */
    public Observable<BaseResponseEntity> changeContactedType(String url, ContactedTypeRequestEntity requestEntity);
    public Observable<BaseResponseEntity> changeContactStatus(String url, ContactStatusRequestEntity requestEntity);
    public Observable<BaseResponseEntity> updateFeedbackContactType(String url, ContactFeedbackTypeRequestEntity requestEntity);
    /**
     * id selects the one membership whose detail is fetched.
     */
    public Observable<MemberShipEntity> getMemberShipDetail(String url, String id);
}
