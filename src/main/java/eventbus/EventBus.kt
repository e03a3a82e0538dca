package eventbus

/** The consent screens' event bus, handed to their factory; no screen in this build posts to it. */
class EventBus
