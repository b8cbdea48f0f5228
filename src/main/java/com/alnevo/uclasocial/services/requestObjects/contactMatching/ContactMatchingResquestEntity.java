package com.alnevo.uclasocial.services.requestObjects.contactMatching;

public class ContactMatchingResquestEntity {
}
