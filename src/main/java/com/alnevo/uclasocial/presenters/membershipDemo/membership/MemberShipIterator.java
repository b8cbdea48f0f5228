/*
 * Declares membership data sources as RxJava Observables: one membership by article id, a page of
 * the list, or a single membership.
 */
package com.alnevo.uclasocial.presenters.membershipDemo.membership;

import com.alnevo.uclasocial.object.model.Membership;

import java.util.List;

import rx.Observable;

public interface MemberShipIterator {

    Observable<Membership> getMemberShipDetail(String articleId);

    Observable<List<Membership>> getMemberShipList(int page);

    Observable<Membership> getMemberShip();
}
