package com.ralvilix.core.presentation.account.components
