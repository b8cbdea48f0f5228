package com.alnevo.uclasocial.object;

public class PostComment {
}
