// Stands in for Firebase Sessions (com.google.firebase.sessions, not served here): one session event; none is sent.
package com.google.firebase.sessions;

public class SessionEvent {
}
