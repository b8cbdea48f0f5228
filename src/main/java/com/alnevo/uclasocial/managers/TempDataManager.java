/*
 * Holds a user list and a find-people list in one shared instance, so code can store them through
 * the setters and read the same references back later.
 */
package com.alnevo.uclasocial.managers;

import com.alnevo.uclasocial.object.FindPeopleObject;
import com.alnevo.uclasocial.object.User;

import java.util.ArrayList;

public class TempDataManager {
    private static TempDataManager instance;
    private ArrayList<User> arrayUser;
    private ArrayList<FindPeopleObject> listFindPeople;

    public static  TempDataManager getInstance(){
        // Created on first call without locking; both lists stay null until a setter stores them.
        if(instance == null)
            instance = new TempDataManager();
        return instance;
    }

    public ArrayList<User> getArrayUser() {
        return arrayUser;
    }

    public void setArrayUser(ArrayList<User> arrayUser) {
        this.arrayUser = arrayUser;
    }

    public ArrayList<FindPeopleObject> getListFindPeople() {
        return listFindPeople;
    }

    public void setListFindPeople(ArrayList<FindPeopleObject> listFindPeople) {
        this.listFindPeople = listFindPeople;
    }
}
