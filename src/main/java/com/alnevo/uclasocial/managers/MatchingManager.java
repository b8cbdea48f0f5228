/*
 * Runs matching-related server calls on new threads and reports their outcomes through listener
 * callbacks. Each public method wraps its arguments in a Runnable, starts a thread and returns at
 * once. The Runnable calls startValidate or preGetQuestionMatched, makes one blocking
 * AlnevoWebService call and maps the integer response to a callback. 2 means success, while -1 and
 * any unlisted code go to error. Every callback therefore runs on the worker thread, not on the
 * caller's thread. A null listener is allowed and only suppresses notification.
 */
package com.alnevo.uclasocial.managers;

import com.alnevo.uclasocial.interfaces.MatchedQuestionListener;
import com.alnevo.uclasocial.interfaces.MatchingListener;
import com.alnevo.uclasocial.object.LocalData;
import com.alnevo.uclasocial.object.MatchedQuestionObject;
import com.alnevo.uclasocial.object.User;
import com.alnevo.uclasocial.services.AlnevoWebService;

import java.util.ArrayList;

public class MatchingManager {
    public static MatchingManager instance;

    /**
     * Creates the single instance on first use, rechecking under a lock so that concurrent callers
     * get the same object.
     */
    public static MatchingManager getInstance() {
        if (instance == null) {
            synchronized (MatchingManager.class.getName()) {
                if (instance == null) {
                    instance = new MatchingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns immediately; a non-null listener hears startValidate and then exactly one of error
     * or isMatching from the worker thread.
     */
    public void validateMatching(User previousUser, MatchingListener matchingListener) {
        Runnable validateMatchingRunnable = new ValidateMatchingRunnable(previousUser, matchingListener);
        Thread thread = new Thread(validateMatchingRunnable);
        thread.start();
    }

    private class ValidateMatchingRunnable implements Runnable {
        MatchingListener matchingListener;
        User previousUser;
        long timeLeft = 0;

        public ValidateMatchingRunnable(User previousUser, MatchingListener matchingListener) {
            this.matchingListener = matchingListener;
            this.previousUser = previousUser;
        }

        /**
         * timeLeft is read from LocalData only after the validate call returns, so it reflects any
         * value that call stored.
         */
        public void run() {
            if (matchingListener != null) {
                matchingListener.startValidate();
            }
            // #### Validate matching
            int response = AlnevoWebService.validateMatching(previousUser);

            // ##### Get time left
            timeLeft = LocalData.getTimeLeft();

            // ##### Notify listener by response
            switch (response) {
                // -1 and every unlisted code go to error. 2 and 65 report a match, and 66 reports
                // no match, each with the same user and time left.
                case -1:
                    if (matchingListener != null) {
                        matchingListener.error(response);
                    }
                    break;
                case 2:
                    if (matchingListener != null) {
                        matchingListener.isMatching(true, previousUser, timeLeft, 2);
                    }
                    break;
                case 65:
                    if (matchingListener != null) {
                        matchingListener.isMatching(true, previousUser, timeLeft, response);
                    }
                    break;
                case 66:
                    if (matchingListener != null) {
                        matchingListener.isMatching(false, previousUser, timeLeft, response);
                    }
                    break;
                default:
                    if (matchingListener != null) {
                        matchingListener.error(response);
                    }
                    break;
            }
        }
    }

    /**
     * On response 2 the listener gets back the same list object that was passed in and handed to
     * AlnevoWebService.getMatching.
     */
    public void getMatching(ArrayList<User> listUser, int gender, int fromAge, int toAge, MatchingListener matchingListener) {
        GetMatchingRunnable matchingRunnable = new GetMatchingRunnable(listUser, gender, fromAge, toAge, matchingListener);
        Thread thread = new Thread(matchingRunnable);
        thread.start();
    }

    /**
     * Success is reported through isMatching with true, a time left of 0 and code 2.
     */
    public void getMatchedUserInfo(User matchedUser, MatchingListener matchingListener) {
        GetMatchedUserInfoRunnable getMatchedUserInfoRunnable = new GetMatchedUserInfoRunnable(matchedUser, matchingListener);
        Thread thread = new Thread(getMatchedUserInfoRunnable);
        thread.start();
    }

    private class GetMatchingRunnable implements Runnable {
        MatchingListener matchingListener;
        ArrayList<User> listUserMatching;
        int gender;
        int ageFrom;
        int ageTo;

        public GetMatchingRunnable(ArrayList<User> listUser, int gender, int fromAge, int toAge, MatchingListener matchingListener) {
            this.matchingListener = matchingListener;
            this.listUserMatching = listUser;
            this.gender = gender;
            this.ageFrom = fromAge;
            this.ageTo = toAge;
        }

        public void run() {
            if (matchingListener != null) {
                matchingListener.startValidate();
            }
            int response = AlnevoWebService.getMatching(listUserMatching, gender, ageFrom, ageTo);

            switch (response) {
                case -1:
                    if (matchingListener != null) {
                        matchingListener.error(response);
                    }
                    break;
                case 2:
                    if (matchingListener != null) {
                        matchingListener.matchingUsers(listUserMatching);
                    }
                    break;
                default:
                    if (matchingListener != null) {
                        matchingListener.error(response);
                    }
                    break;
            }
        }
    }

    private class GetMatchedUserInfoRunnable implements Runnable {
        MatchingListener matchingListener;
        User matchedUser;

        public GetMatchedUserInfoRunnable(User matchedUser, MatchingListener matchingListener) {
            this.matchingListener = matchingListener;
            this.matchedUser = matchedUser;
        }

        public void run() {
            if (matchingListener != null) {
                matchingListener.startValidate();
            }
            int response = AlnevoWebService.getMatchedUserInfo(matchedUser);
            switch (response) {
                case -1:
                    if (matchingListener != null) {
                        matchingListener.error(response);
                    }
                    break;
                case 2:
                    if (matchingListener != null) {
                        matchingListener.isMatching(true, matchedUser, 0, 2);
                    }
                    break;

                default:
                    if (matchingListener != null) {
                        matchingListener.error(response);
                    }
                    break;
            }
        }
    }

    /**
     * startId is passed to the server as the starting point of the page to fetch.
     */
    public void getQuestionMatched(User matchedUser, ArrayList<MatchedQuestionObject> listMatchedQuestion, int startId, MatchedQuestionListener matchingListener) {
        GetQuestionMatchedRunnable mathedQuestionRunnable = new GetQuestionMatchedRunnable(matchedUser, listMatchedQuestion, startId, matchingListener);
        Thread thread = new Thread(mathedQuestionRunnable);
        thread.start();
    }

    private class GetQuestionMatchedRunnable implements Runnable {
        MatchedQuestionListener matchingListener;
        User matchedUser;
        ArrayList<MatchedQuestionObject> listMatchedQuestion;
        int startId;

        public GetQuestionMatchedRunnable(User matchedUser, ArrayList<MatchedQuestionObject> listMatchedQuestion, int startId,
                MatchedQuestionListener matchingListener) {
            this.matchingListener = matchingListener;
            this.matchedUser = matchedUser;
            this.listMatchedQuestion = listMatchedQuestion;
            this.startId = startId;
        }

        public void run() {
            if (matchingListener != null) {
                matchingListener.preGetQuestionMatched();
            }
            // Results land in a fresh list first, so the caller's list grows only on a successful,
            // non-empty page. Example: a list of 10 plus 5 returned gives 15 and
            // needToLoadMore(true); 0 returned leaves 10 and gives needToLoadMore(false).
            ArrayList<MatchedQuestionObject> listMatchedQuestionTmp = new ArrayList<MatchedQuestionObject>();
            int response = AlnevoWebService.getMatchedQuestion(matchedUser, listMatchedQuestionTmp, startId);

            switch (response) {
                case 2:
                    if (matchingListener != null) {
                        // The append sits inside the listener check, so with a null listener the
                        // caller's list stays unchanged even on success.
                        if (listMatchedQuestionTmp.size() > 0) {
                            listMatchedQuestion.addAll(listMatchedQuestionTmp);
                            matchingListener.listQuestionsMatched(listMatchedQuestion);
                            matchingListener.needToLoadMore(true);
                        } else {
                            matchingListener.needToLoadMore(false);
                        }
                    }
                    break;

                // On failure the caller's list is untouched and needToLoadMore is not called.
                default:
                    if (matchingListener != null) {
                        matchingListener.error(response);
                    }
                    break;
            }
        }
    }
}
