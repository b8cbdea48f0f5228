package com.alnevo.uclasocial.object;

public class GroupInterestModelV2 {
}
