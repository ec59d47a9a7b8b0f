/*
 * Entry points for building a carousel-style notification from a push bundle.
 */
package com.obsalio;

import android.os.Bundle;

import androidx.core.app.NotificationCompat;

interface CarouselBuilder {
    public void build(Bundle bundle);
    public void build(Bundle bundle, NotificationCompat.Builder notificationBuilder);
}
