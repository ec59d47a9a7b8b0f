package com.sysabex.model;

/**
 * A date as the server sends it inside the package and gift-card models (UserRight.endDate,
 * GiftCard.expireDate, SubscribedMusicPacket, UserListeningPackageView). Those models name this
 * type without importing java.util.Date. No caller reads its parts.
 */
public class Date {
}
