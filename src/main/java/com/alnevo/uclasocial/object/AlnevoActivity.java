package com.alnevo.uclasocial.object;

public class AlnevoActivity {
}
