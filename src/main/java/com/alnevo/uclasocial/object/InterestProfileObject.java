/*
 * Holds one profile entry: an id, a display name and a type from INTEREST_TYPE, so a single class
 * can carry entries of several kinds.
 */
package com.alnevo.uclasocial.object;

public class InterestProfileObject {

    public String id;
    public String interestName;

    public enum INTEREST_TYPE {
        INTEREST,
        INTENT,
        MAJOR,
        PROFESSTION,
        BUSINESS,
        SPORT;
    }

    private INTEREST_TYPE interestType;

    public INTEREST_TYPE getInterestType() {
        return interestType;
    }

    public void setInterestType(INTEREST_TYPE interestType) {
        this.interestType = interestType;
    }

    /**
     * Defaults to id "0", an empty name and the INTEREST type.
     */
    public InterestProfileObject() {
        this.id = "0";
        this.interestName = "";
        this.interestType = INTEREST_TYPE.INTEREST;
    }

    /**
     * Stores the arguments as given, without a null check on interestType.
     */
    public InterestProfileObject(String id, String interestName, INTEREST_TYPE interestType) {
        this.id = id;
        this.interestName = interestName;
        this.interestType = interestType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInterestName() {
        return interestName;
    }

    public void setInterestName(String interestName) {
        this.interestName = interestName;
    }

}
