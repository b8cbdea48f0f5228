/*
 * Drives the demo membership detail screen from one cached load of the first listed membership.
 * Loading runs on an IO thread and results are delivered on the Android main thread. The view
 * shows either the membership or an empty-data notice, and the loading indicator is hidden when
 * the load completes or fails. Every subscription goes into one CompositeSubscription, which
 * unSubscribe clears, so a later subscribe reuses the cached result.
 */
package com.alnevo.uclasocial.presenters.membershipDemo.membership;

import android.text.TextUtils;

import com.alnevo.uclasocial.object.model.Membership;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class MembershipDetailPresenterDemoImpl implements IMembershipDetailDemo.IPresenter {

    private IMembershipDetailDemo.IView mView;

    private MemberShipIterator mIterator;
    protected CompositeSubscription mSubscription;
    private final Observable<Membership> mMemberShipDataLoad;

    public MembershipDetailPresenterDemoImpl(IMembershipDetailDemo.IView view, MemberShipIterator iterator) {
        mView = view;
        mIterator = iterator;
        mSubscription = new CompositeSubscription();
        // Built once per presenter. cache() runs the request on the first subscription only and
        // replays the result to later ones, including after unSubscribe. Load errors are replayed
        // to subscribers as errors.
        mMemberShipDataLoad = mIterator.getMemberShip().cache();
    }

    @Override
    public void subscribe() {
        loadMemberDetail();
    }

    @Override
    public void unSubscribe() {
        mSubscription.clear();
    }

    protected void loadMemberDetail() {
        mView.setLoadingIndicator(true);
        mSubscription.add(mMemberShipDataLoad.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        membership -> {
                            // TextUtils.isEmpty is true for both null and zero-length strings, so
                            // a missing article id shows the empty-data notice instead of binding
                            // the membership.
                            if (TextUtils.isEmpty(membership.getArticleID()) || membership.getArticleID() == null) {
                                mView.showDataEmptyInfo();
                            } else {
                                mView.bindView(membership);
                            }
                        },
                        throwable -> {
                            // The indicator is hidden here as well, because onCompleted is not
                            // called after onError.
                            mView.showError(throwable.getMessage());
                            mView.setLoadingIndicator(false);
                        },
                        () -> {
                            mView.setLoadingIndicator(false);
                        }));
    }

    @Override
    public void onBeAMemberCommand() {
        // Reads the URL from the cached load, so a finished load opens the browser without a new
        // request. The empty error handler drops load failures without showing them.
        mSubscription.add(mMemberShipDataLoad.map(Membership::getUrl).subscribe(mView::showInAppBrowser, throwable -> { }));
    }

    @Override
    public void onMemberCommand() {
        mView.backToMemberShipScreen();
    }
}
