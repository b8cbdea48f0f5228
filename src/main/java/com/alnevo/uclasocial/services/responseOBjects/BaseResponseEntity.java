package com.alnevo.uclasocial.services.responseOBjects;

public class BaseResponseEntity {
}
