package com.alnevo.uclasocial.object;

public class ContactBean {
}
