package com.alnevo.uclasocial.object;

import java.io.Serializable;

/**
 * Serializable base that carries only an integer type code.
 */
public class Post implements Serializable {
	int type;

	public int getType() {
		return type;
	}
}
