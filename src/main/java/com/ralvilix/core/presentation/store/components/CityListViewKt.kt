package com.ralvilix.core.presentation.store.components
