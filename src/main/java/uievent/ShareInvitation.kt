/*
 * Event carrying one invitation URL string, stored exactly as given.
 */
package uievent

class ShareInvitation(val invitationUrl:String):UiEvent()
