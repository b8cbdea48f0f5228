/*
 * Holds a list of QuestionAnomotion entries together with an AnomotionID and a User. The getters
 * replace a null id, list or user with "-1", a new empty list or a new User. The reset methods
 * return parts of the state to those same defaults.
 */
package com.alnevo.uclasocial.object;

import java.util.ArrayList;

public class ListQuestionObject {

    String AnomotionID = "-1";
    User user;

    public ListQuestionObject() {
        AnomotionID = "-1";
        user = new User();
        listQuestionAnomotion = new ArrayList<QuestionAnomotion>();
    }

    ArrayList<QuestionAnomotion> listQuestionAnomotion;

    public String getAnomotionID() {
        if (AnomotionID == null) {
            AnomotionID = "-1";
        }
        return AnomotionID;
    }

    public void setAnomotionID(String anomotionID) {
        AnomotionID = anomotionID;
    }

    public void resetAnomotionID() {
        AnomotionID = "-1";
    }

    /**
     * Clears the existing list in place, so any caller still holding it sees it empty; AnomotionID
     * and user are kept.
     */
    public void resetListQuestion() {

        getListQuestionAnomotion().clear();
    }

    /**
     * Resets all three fields: the list is cleared in place, the id returns to "-1" and user
     * becomes a new User.
     */
    public void resetData() {
        getListQuestionAnomotion().clear();
        AnomotionID = "-1";
        user = new User();
    }

    public ArrayList<QuestionAnomotion> getListQuestionAnomotion() {

        if (listQuestionAnomotion == null) {
            listQuestionAnomotion = new ArrayList<QuestionAnomotion>();
        }
        return listQuestionAnomotion;
    }

    public void setListQuestionAnomotion(ArrayList<QuestionAnomotion> listQuestionAnomotion) {
        this.listQuestionAnomotion = listQuestionAnomotion;
    }

    public User getUser() {
        if (user == null) {
            user = new User();
        }
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
