package com.alnevo.uclasocial.object.model;

public class Membership {
}
