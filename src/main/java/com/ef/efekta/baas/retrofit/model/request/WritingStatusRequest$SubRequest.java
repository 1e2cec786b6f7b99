package com.ef.efekta.baas.retrofit.model.request;
