/*
 * Drives the user-type selection screen with two RxJava pipelines, each fed by a PublishSubject
 * and built in the constructor. startGetUserType pushes into the first subject, which fetches the
 * list from the web service and hands it to the view. getSelectedUserType pushes the shown list
 * into the second, which picks the selected id, stores it on the current user and sends the view
 * to the photo-upload screen. Both subscriptions go into one CompositeSubscription, which destroy
 * cancels before dropping the view. An error ends a pipeline, so its handler rebuilds it while the
 * view is still attached.
 */
package com.alnevo.uclasocial.presenters.selectUserType;

import android.text.TextUtils;

import com.alnevo.uclasocial.R;
import com.alnevo.uclasocial.managers.AlnevoUsersManager;
import com.alnevo.uclasocial.object.userType.UserType;
import com.alnevo.uclasocial.services.AlnevoWebServiceV2;
import com.alnevo.uclasocial.services.responseOBjects.UserTypeListEntity;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class SelectUserTypePresenterImpl implements SelectUserTypePresenter.Presenter {

    private SelectUserTypePresenter.View mView;
    private AlnevoWebServiceV2 service;
    private Observable<ArrayList<UserType>> mListObservableGetUserType;
    private PublishSubject<ArrayList<UserType>> mListPublishSubjectGetUserTypeSelected;
    private Observable<String> mObservableGetUserTypeSelected;
    private PublishSubject<String> mPublishSubjectGetUserType;
    /**
     * Collects every pipeline subscription, including those added when a pipeline is rebuilt after
     * an error, so destroy can cancel them together.
     */
    private CompositeSubscription mSubscription;

    public SelectUserTypePresenterImpl(SelectUserTypePresenter.View mView, AlnevoWebServiceV2 service){
        this.mView = mView;
        this.service = service;
        this.mSubscription = new CompositeSubscription();

        // Both pipelines must exist before startGetUserType or getSelectedUserType push into their
        // subjects, or those calls would hit null fields.
        initObservableGetUserType();
        initObservableGetUserTypeSelected();
    }

    @Override
    public void initObservableGetUserType() {
        mPublishSubjectGetUserType = PublishSubject.create();

        // The pushed value is ignored; each push only triggers one getUserTypeList request, and a
        // null entity becomes a null list.
        mListObservableGetUserType = mPublishSubjectGetUserType
                .flatMap(s -> getUserTypeList())
                .map(entity -> {
                    if(entity != null) {
                        return entity.getUserTypes();
                    } else {
                        return null;
                    }
                });

        Subscription subscription = mListObservableGetUserType
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                            // mView is null after destroy, so a result that arrives late is
                            // dropped.
                            if (mView != null) {
                                mView.hideLoading();
                                mView.bindIntentList(list);
                            }
                        },
                        e -> {
                            if (mView != null) {
                                mView.hideLoading();
                                mView.showMessage(e.getMessage());
                                // onError ends this subscription, so a fresh subject and chain are
                                // built, and later startGetUserType calls push into the new
                                // subject.
                                initObservableGetUserType();
                            }
                        });

        mSubscription.add(subscription);
    }

    @Override
    public void initObservableGetUserTypeSelected() {
        mListPublishSubjectGetUserTypeSelected = PublishSubject.create();

        // The two steps run in order: getUserTypeIdSelected fails when nothing is selected, so
        // only a found id reaches cacheUserTypeIdSelected.
        mObservableGetUserTypeSelected = mListPublishSubjectGetUserTypeSelected
                .flatMap(list -> getUserTypeIdSelected(list))
                .flatMap(s -> cacheUserTypeIdSelected(s));

        Subscription subscription = mObservableGetUserTypeSelected
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                            if (mView != null) {
                                mView.hideLoading();
                                mView.gotoUploadProfilePhotoScreen();
                            }
                        },
                        e -> {
                            if (mView != null) {
                                mView.hideLoading();
                                mView.showMessage(e.getMessage());
                                // Rebuilt for the same reason as in initObservableGetUserType, so
                                // after the no-selection message the user can pick a type and try
                                // again.
                                initObservableGetUserTypeSelected();
                            }
                        });

        mSubscription.add(subscription);
    }

    @Override
    public Observable<UserTypeListEntity> getUserTypeList() {
        return service.getUserTypeList();
    }

    @Override
    public void startGetUserType() {
        // Loading shown here is hidden by either handler in initObservableGetUserType.
        mView.showLoading();
        // The empty string only triggers the request; its value is never read.
        mPublishSubjectGetUserType.onNext("");
    }

    @Override
    public void getSelectedUserType(ArrayList<UserType> listUsertTypeFromServer) {
        // The pipeline reads each item's isSelected flag, so the view must have set those flags
        // before passing the list.
        mListPublishSubjectGetUserTypeSelected.onNext(listUsertTypeFromServer);
    }

    @Override
    public Observable<String> getUserTypeIdSelected(ArrayList<UserType> listUsertTypeFromServer) {

        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                String userTypeId = "";
                // Every item is checked and the last selected one wins: if the second and fourth
                // items are selected, the fourth item's id is used.
                for (UserType usertType : listUsertTypeFromServer) {
                    if (usertType.isSelected()) {
                        userTypeId = usertType.getId();
                    }
                }

                // An empty list, no selected item, or a selected item whose id is empty all leave
                // userTypeId empty and end in an error carrying the string-resource message.
                if (TextUtils.isEmpty(userTypeId)) {
                    subscriber.onError(new Throwable(mView.getContext().getString(R.string.you_need_to_select_at_least_one_user_type)));
                } else {
                    subscriber.onNext(userTypeId);
                }

            }
        });
    }

    @Override
    public Observable<String> cacheUserTypeIdSelected(String usertTypeId) {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                // Writes the id onto the current user held by AlnevoUsersManager, then passes the
                // same id on to the success handler.
                AlnevoUsersManager.getInstance().getCurrentUser().setUserTypeId(usertTypeId);
                subscriber.onNext(usertTypeId);
            }
        });
    }

    @Override
    public void destroy() {
        // Cancels every subscription in the composite at once, so the subjects no longer reach the
        // view handlers.
        if (this.mSubscription != null && !this.mSubscription.isUnsubscribed()) {
            this.mSubscription.unsubscribe();
        }

        // Clearing the view makes the handlers' null checks skip any later result.
        if (mView != null) {
            mView = null;
        }
    }
}
