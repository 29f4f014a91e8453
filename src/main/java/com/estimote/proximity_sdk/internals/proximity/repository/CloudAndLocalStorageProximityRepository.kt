package com.estimote.proximity_sdk.internals.proximity.repository
