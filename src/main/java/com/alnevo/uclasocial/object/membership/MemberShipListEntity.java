package com.alnevo.uclasocial.object.membership;

public class MemberShipListEntity {
}
