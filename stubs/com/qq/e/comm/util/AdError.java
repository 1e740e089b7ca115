// Stand-in for the GDT ad SDK, an ad service that no registry here serves: only what pro.elrevio.fumiad calls.
package com.qq.e.comm.util;

/** Handed to onNoAD when there is no ad: the stand-in's only reason is an empty posId. */
public class AdError {
}
