package base

import logging.DebugLogger

/**
 * An abstract base that only forwards its DebugLogger to LoggedComponent.
 */
abstract class ComponentBase(
    logger: DebugLogger
) : LoggedComponent(logger) {
}
