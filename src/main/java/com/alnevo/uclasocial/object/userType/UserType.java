package com.alnevo.uclasocial.object.userType;

public class UserType {
}
