package com.app.browser;

public final class R$mipmap {}
