package com.alnevo.uclasocial.object;

public class ChildInterestModelV2 {
}
