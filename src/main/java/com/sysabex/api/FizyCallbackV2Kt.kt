package com.sysabex.api
