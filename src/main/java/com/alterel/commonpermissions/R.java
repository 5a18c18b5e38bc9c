package com.alterel.commonpermissions;

public final class R {
}
