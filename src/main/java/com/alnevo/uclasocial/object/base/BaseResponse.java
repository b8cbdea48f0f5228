package com.alnevo.uclasocial.object.base;

public class BaseResponse<T> {
}
