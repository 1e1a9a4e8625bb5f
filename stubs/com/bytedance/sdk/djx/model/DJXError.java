// Stand-in for the drama SDK: a start error.
package com.bytedance.sdk.djx.model;

public class DJXError {
}
