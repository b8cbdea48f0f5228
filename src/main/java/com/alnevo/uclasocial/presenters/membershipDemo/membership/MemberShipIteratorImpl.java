/*
 * Fetches memberships from the web service using the stored token and maps the response entities
 * into Membership models. The detail and list calls unwrap the data of each entity and pass it to
 * the mapper. getMemberShip chains the two: it takes page 1 of the list, picks its first entry,
 * and then loads that entry's detail by article id.
 */
package com.alnevo.uclasocial.presenters.membershipDemo.membership;

import com.alnevo.uclasocial.object.membership.Data;
import com.alnevo.uclasocial.object.membership.MemberShipEntity;
import com.alnevo.uclasocial.object.membership.MemberShipListEntity;
import com.alnevo.uclasocial.object.model.Mapper.MembershipMapper;
import com.alnevo.uclasocial.object.model.Membership;
import com.alnevo.uclasocial.services.AlnevoWebServiceV2;

import java.util.List;

import rx.Observable;

public class MemberShipIteratorImpl implements MemberShipIterator {
    private final AlnevoWebServiceV2<?> mService;
    private final String mToken;
    private final MembershipMapper<Data, Membership> mMapper;

    public MemberShipIteratorImpl(String token, AlnevoWebServiceV2 mService, MembershipMapper mapper) {
        this.mService = mService;
        this.mToken = token;
        this.mMapper = mapper;
    }

    @Override
    public Observable<Membership> getMemberShipDetail(String articleId) {
        return mService.getMemberShipDetail(mToken, articleId)
                .map(MemberShipEntity::getData)
                .map(mMapper::transform);
    }

    @Override
    public Observable<List<Membership>> getMemberShipList(int page) {
        return mService.getMemberShipList(mToken, page)
                .map(MemberShipListEntity::getData)
                .map(mMapper::transform);
    }

    @Override
    public Observable<Membership> getMemberShip() {
        // If page 1 is empty, get(0) throws inside map, and the Observable ends with that error
        // without requesting a detail.
        return getMemberShipList(1).map(team -> team.get(0)).flatMap(team -> getMemberShipDetail(team.getArticleID()));
    }

}
