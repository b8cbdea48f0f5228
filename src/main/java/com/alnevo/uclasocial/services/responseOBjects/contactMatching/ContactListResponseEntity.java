package com.alnevo.uclasocial.services.responseOBjects.contactMatching;

public class ContactListResponseEntity {
}
