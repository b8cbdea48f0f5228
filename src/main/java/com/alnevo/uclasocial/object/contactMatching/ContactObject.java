package com.alnevo.uclasocial.object.contactMatching;

public class ContactObject {
}
