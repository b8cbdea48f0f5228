package com.alnevo.uclasocial.object;

public class TwitterObject {
}
