package com.ef.engage.domainlayer;

public final class R {
}
